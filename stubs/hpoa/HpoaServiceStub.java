// Stand-in for Play Core's IHpoaService stub.
package hpoa;

public final class HpoaServiceStub {
    public static int version;
}
