/*
 * Runs when the cover dialog is shown and, if the dialog has a video component whose hybrid bridge
 * has a value supplier, sends it an "onShowAdcover" event with the same "type" entry that the
 * dismiss listener sends.
 */
package com.vallania.sdk.flow.components.video.popup;

import android.content.DialogInterface;

import com.vallania.sdk.flow.components.video.VideoComponent;
import com.vallania.sdk.flow.components.video.template.hybrid.bridge.BridgeEventType;
import com.vallania.sdk.flow.components.video.template.hybrid.bridge.HybridBridge;
import com.vallania.sdk.flow.components.video.template.hybrid.bridge.ValueSupplier;

import java.util.LinkedHashMap;

public final class CoverShowListener
  implements DialogInterface.OnShowListener
{
  public final CoverDialog owner;
  
  public CoverShowListener(CoverDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onShow(DialogInterface dialog)
  {
    VideoComponent videoComponent = owner.videoComponent;
    if (videoComponent != null)
    {
      HybridBridge hybridBridge = videoComponent.data.hybridBridge;
      if (hybridBridge != null)
      {
        ValueSupplier valueSupplier = hybridBridge.valueSupplier;
        if (valueSupplier != null)
        {
          LinkedHashMap localLinkedHashMap = new LinkedHashMap();
          localLinkedHashMap.put("type", BridgeEventType.nameOf(2));
          valueSupplier.dispatchEvent("onShowAdcover", localLinkedHashMap);
        }
      }
    }
  }
}
