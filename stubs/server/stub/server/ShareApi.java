// Stand-in for the app's backend server: sharing, union merchants, contacts and posts paths (see StubServer).
package stub.server;

class ShareApi {
    static void register(StubServer s) {
    }
}
