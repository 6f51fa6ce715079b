// Stand-in for SDK internal (R8-renamed: no served library has this name): called members only.
package xl;

public class j_2 {
}
