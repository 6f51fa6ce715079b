// Stand-in for Glide's ModelLoaderFactory.
package loader;

public interface LoaderFactory {
    ModelLoader build(ConstructorDescriptorImpl factory);

    void teardown();
}
