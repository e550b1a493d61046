/*
 * Lists live channels: each Live holds device and channel ids, a token, int status codes, its
 * Stream entries with HLS and cover URLs, and its Job entries with begin, end and period strings.
 */
package com.selrira.rongyigoumanager.model.monitor;

import java.util.List;

public class LiveList {

    public List<Live> lives;

    public class Live {
        public int liveType;
        public int liveStatus;
        public int coverUpdate;
        public String deviceId;
        public String channelId;
        public String liveToken;
        public List<Stream> streams;
        public List<Job> job;
    }

    public class Stream {
        public int streamId;
        public String hls;
        public String coverUrl;

    }

    public class Job {
        public String beginTime;
        public String endTime;
        public String period;
        public boolean status;

    }
}
