/*
 * Runs when the cover dialog is dismissed. It marks the owning dialog as no longer visible and
 * lowers the video controller's pause count by one. If a resume was pending and nothing else still
 * holds playback paused, it resumes the player. Whenever the dialog has a video component, it also
 * sends an "onHiddenAdcover" event through the hybrid bridge's value supplier, if one is set.
 */
package com.vallania.sdk.flow.components.video.popup;

import android.content.DialogInterface;

import com.vallania.sdk.base.common.video.view.PauseType;
import com.vallania.sdk.base.common.video.view.VideoPlayerView;
import com.vallania.sdk.flow.components.video.VideoAdController;
import com.vallania.sdk.flow.components.video.VideoComponent;
import com.vallania.sdk.flow.components.video.template.hybrid.bridge.BridgeEventType;
import com.vallania.sdk.flow.components.video.template.hybrid.bridge.HybridBridge;
import com.vallania.sdk.flow.components.video.template.hybrid.bridge.ValueSupplier;

import java.util.LinkedHashMap;

public final class CoverDismissListener
  implements DialogInterface.OnDismissListener
{
  public final CoverDialog owner;
  
  public CoverDismissListener(CoverDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    owner.visible = false;
    VideoComponent videoComponent = owner.videoComponent;
    if (videoComponent != null)
    {
      VideoAdController controller = videoComponent.data;
      if (!controller.finished)
      {
        // The count is floored at zero, so an extra dismiss cannot push it negative. For example,
        // 0 stays 0, while 2 becomes 1 and playback stays paused because another pause reason
        // remains.
        controller.pauseCount = Math.max(0, controller.pauseCount - 1);
        VideoAdController current = videoComponent.data;
        if (current.pendingResume)
        {
          // The pending flag is cleared before the checks below, so the resume request is used up
          // even when a finished or completed controller, a missing player, or a remaining pause
          // keeps playback from resuming.
          current.pendingResume = false;
          if (!current.finished)
          {
            VideoPlayerView playerView = current.playerView;
            // resume playback only once no other pause reason remains
            if ((playerView != null) && (!current.completed) && (current.pauseCount <= 0))
            {
              playerView.setPauseType(PauseType.Normal);
              current.playerView.resume();
            }
          }
        }
      }
      // This event dispatch sits outside the finished check, so the bridge still hears about the
      // hidden cover after the video has finished.
      HybridBridge hybridBridge = videoComponent.data.hybridBridge;
      if (hybridBridge != null)
      {
        ValueSupplier valueSupplier = hybridBridge.valueSupplier;
        if (valueSupplier != null)
        {
          LinkedHashMap localLinkedHashMap = new LinkedHashMap();
          localLinkedHashMap.put("type", BridgeEventType.nameOf(2));
          valueSupplier.dispatchEvent("onHiddenAdcover", localLinkedHashMap);
        }
      }
    }
  }
}
