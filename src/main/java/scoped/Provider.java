package scoped;

/**
 * A provider of instances that can be wrapped by {@link ScopedProvider}.
 */
public interface Provider extends javax.inject.Provider {}
