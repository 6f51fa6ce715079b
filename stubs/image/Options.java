// Stand-in for Glide's Options.
package image;

public class Options {
}
