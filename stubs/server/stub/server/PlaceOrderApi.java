// Stand-in for the app's backend server: place-order (cart, products, proxy orders, payment) paths (see StubServer).
package stub.server;

class PlaceOrderApi {
    static void register(StubServer s) {
    }
}
