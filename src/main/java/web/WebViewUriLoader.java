/*
 * Declares a final ModelLoader implementation whose body adds no fields or methods.
 */
package web;

import loader.ModelLoader;

public final class WebViewUriLoader
  implements ModelLoader
{

}
