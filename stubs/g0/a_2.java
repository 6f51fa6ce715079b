// Stand-in for a sheet behavior of the merged SDK code (R8-renamed: no served library has this
// name).
package g0;

public class a_2 {
}
