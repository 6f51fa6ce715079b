// Stand-in for ad SDK internal (yads) (ad services are not rebuilt): called members only.
package yads;

public interface z95 {
    java.lang.reflect.Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, java.lang.reflect.InvocationTargetException;
}
