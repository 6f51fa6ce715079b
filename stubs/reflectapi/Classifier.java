// Stand-in for kotlin.reflect.KClassifier.
package reflectapi;

public interface Classifier {
}
