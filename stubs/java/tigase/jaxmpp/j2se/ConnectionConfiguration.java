// Stand-in for tigase jaxmpp (tigase.jaxmpp, not served on Maven Central): where and as whom a session logs in.
package tigase.jaxmpp.j2se;

public class ConnectionConfiguration {
    private String server;
    private int port = 5222;
    private String userJID;
    private String userPassword;
    private String resource;
    private boolean useSASL = true;
    private boolean disableTLS;

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    public void setUserJID(String userJID) {
        this.userJID = userJID;
    }

    public String getUserJID() {
        return userJID;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getResource() {
        return resource;
    }

    /**
     * This flag and disableTLS are stored but never read here, so they change nothing; in jaxmpp
     * they switch SASL and STARTTLS.
     */
    public void setUseSASL(boolean useSASL) {
        this.useSASL = useSASL;
    }

    public void setDisableTLS(boolean disableTLS) {
        this.disableTLS = disableTLS;
    }
}
