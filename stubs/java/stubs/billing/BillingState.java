// Shared state of the billing stand-ins (the pay SDK com.cmcc.migupaysdk and the phone-bill SDK
// com.zendarel.sdk.api): whether they answer a payment as paid. It stays unpaid; only code among
// the tests may set it.
package stubs.billing;

public final class BillingState {

    /** When true the stand-ins answer paid (pay SDK returnCode "0000", phone bill code 1). */
    public static volatile boolean paid;

    private BillingState() {
    }
}
