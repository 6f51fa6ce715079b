// Stand-in for Glide's MultiModelLoaderFactory: builds the loader for a model/data pair.
package loader;

public class ConstructorDescriptorImpl {
    public ModelLoader build(Class<?> modelClass, Class<?> dataClass) {
        throw new UnsupportedOperationException("No loader for " + modelClass + " to " + dataClass);
    }
}
