// Stand-in for Glide's wrapping stream model loaders.
package loader;

public class StreamLoader implements ModelLoader {
    public final ModelLoader delegate;
    public final int kind;

    public StreamLoader(ModelLoader delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }
}
