// Stand-in for OkHttp's Protocol.
package http;

/**
 * Unlike OkHttp, toString returns the constant name, not protocolName.
 */
public enum Protocol {
    HTTP_1_0("http/1.0"), HTTP_1_1("http/1.1"), SPDY_3("spdy/3.1"), HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"), QUIC("quic");

    public final String protocolName;

    Protocol(String protocolName) {
        this.protocolName = protocolName;
    }
}
