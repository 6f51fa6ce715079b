// Stand-in for the consent SDK internal (not served): called members only.
package ha;

public class i {
}
