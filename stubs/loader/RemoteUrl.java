// Stand-in for Glide's GlideUrl model.
package loader;

public class RemoteUrl {
}
