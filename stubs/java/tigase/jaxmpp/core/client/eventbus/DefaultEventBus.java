// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): the event bus of a session; a handler's exception is rethrown or
// only logged.
package tigase.jaxmpp.core.client.eventbus;

public class DefaultEventBus extends EventBus {
    private boolean throwingExceptionOn = true;

    public void setThrowingExceptionOn(boolean throwingExceptionOn) {
        this.throwingExceptionOn = throwingExceptionOn;
    }

    @Override
    protected void onHandlerException(Exception e) {
        if (throwingExceptionOn) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
        e.printStackTrace();
    }
}
