// Stand-in for the ad SDK internal (ad services are not rebuilt): called members only.
package pa;

public interface b_2 {
    Object get_2();
}
