// Stand-in for the app's backend server: orders and after-sales paths (see StubServer).
package stub.server;

class OrderApi {
    static void register(StubServer s) {
    }
}
