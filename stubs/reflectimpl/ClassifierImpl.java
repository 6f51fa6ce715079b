// Stand-in for kotlin-reflect's KClassImpl (a classifier backed by a class descriptor).
package reflectimpl;

import descriptorimpl.ClassDescriptor;
import kotlin.reflect.KClassifier;

public class ClassifierImpl implements KClassifier {
    private final ClassDescriptor descriptor;

    public ClassifierImpl(ClassDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ClassDescriptor getDescriptor() {
        return descriptor;
    }
}
