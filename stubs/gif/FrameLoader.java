// Stand-in for Glide's GifFrameLoader.
package gif;

public class FrameLoader {
    public Decoder decoder;

    public static class Decoder {
        public java.nio.ByteBuffer rawData;
    }
}
