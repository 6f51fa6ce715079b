// Stand-in for the ad SDK internal (not served): called members only.
package pa;

public interface b_2 {
    Object get_2();
}
