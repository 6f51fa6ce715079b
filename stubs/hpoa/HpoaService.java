// Stand-in for Play Core's IHpoaService interface.
package hpoa;

import android.os.IInterface;

public interface HpoaService extends IInterface {
}
