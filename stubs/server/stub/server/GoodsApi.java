// Stand-in for the app's backend server: goods and category management paths (see StubServer).
package stub.server;

class GoodsApi {
    static void register(StubServer s) {
    }
}
