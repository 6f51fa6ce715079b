// Stand-in for Glide's cache Key.
package image;

public interface Key {
}
