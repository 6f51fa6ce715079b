// Stand-in for kotlin-reflect's DeclarationDescriptorImpl.
package descriptorimpl;

import names.SimpleName;

public interface DeclarationDescriptorImpl {
    SimpleName getName();
}
