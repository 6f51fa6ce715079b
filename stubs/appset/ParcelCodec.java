// Stand-in for Play services' parcel codec.
package appset;

public final class ParcelCodec {
    public static int version;
}
