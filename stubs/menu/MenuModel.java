// Stand-in for appcompat's MenuBuilder.
package menu;

public class MenuModel {
}
