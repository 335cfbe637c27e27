/*
 * Stand-in for the billing service that ZimEnsurePayActivity pays through (a payment provider is not rebuilt
 * here). It takes no money and reaches no one: every purchase answers unpaid, unless a test's own call to
 * setPaid says otherwise.
 */
package billing;

public final class BillingService {

    private static boolean paid;

    private BillingService() {
    }

    /** Test only: the answer the next purchases get. Nothing in the app calls it. */
    public static void setPaid(boolean paid) {
        BillingService.paid = paid;
    }

    /** Asks the user to pay for the product; true only when the payment went through. */
    public static boolean pay(String product) {
        return paid;
    }
}
