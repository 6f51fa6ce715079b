package app.tasks2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.IInterface;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.b0_2;
import androidx.work.Worker;

import actionbar.ToolbarController;

import api.BaseApiClient;

import app.consent.ConsentManager;
import app.notification.NotificationDelegate;
import app.task.TaskRunnable;

import asynctasks.DelegateTask;
import asynctasks.SerialTask;

import availability.AvailabilityChecker;
import availability.AvailabilityState;

import binding.BindingController;

import calls.SafeRunnable;

import com.bytedance.sdk.openadsdk.core.cd.sh.lej;
import com.velvovik.internal.consent.zm_2;
import com.telreno.shifts.AlarmNotificationActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.d0_2;
import com.google.android.gms.common.api.internal.s0_2;
import com.google.android.gms.common.api.internal.u_2;
import com.google.android.gms.internal.ads.dl0;
import com.google.android.gms.internal.ads.t70;

import crash.CrashReporter;

import dispatch.TaskSource;

import dragging.DragHelper;

import drawer.DrawerParams;
import drawer.PeekTask;

import executors.InitConfig2;

import hsdp.ConnectionCallback;
import hsdp.HsdpClient;
import hsdp.Overlay;
import hsdp.ServiceConnectionManager;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import jobs.JobResult;

import mediation.MediationInfo;

import menus.PanelMenu;

import refs.TrackedReference;

import resources.Dimens;

import tasks.DeliveryTask;
import tasks.FrameReader;
import tasks.OutboundStream;
import tasks.StreamHolder;

import util.TraceImpl;
import util.Tracer;

import views.ViewRegistry;

import web.WebContainer;

import widgets.ContainerHolder;
import widgets.RefreshController;
import widgets.StateUpdater;

public final class DispatchTask implements Runnable {

    public final int type;
    public final Object target;

    public DispatchTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

	public DispatchTask(WebContainer surface) {
		this.type = 3;
		this.target = surface.webView;
	}

    public DispatchTask(NotificationDelegate delegate) {
        super();
        this.type = 12;
        Objects.requireNonNull(delegate);
        this.target = delegate;
    }

	public DispatchTask(s0_2 connectionTask) {
		this.type = 13;
		Objects.requireNonNull(connectionTask);
		this.target = connectionTask;
	}
	
    @Override
    public final void run() {
        switch (type) {
			case 28:
				((StreamHolder) this.target).stream.flush();
				break;
			case 27:
				DeliveryTask deliveryTask = (DeliveryTask) this.target;
				try {
					Tracer.begin();
					TraceImpl traceImpl;
					try {
						traceImpl = Tracer.impl;
						traceImpl.getClass();
						FrameReader reader = deliveryTask.reader;
						if (!reader.isClosed()) {
							reader.pendingDeliveries += (long) 2;
							reader.deliver();
						}
					} catch (Throwable e1) {
						try {
							Tracer.impl.getClass();
						} catch (Throwable e2) {
							e1.addSuppressed(e2);
						}
						throw e1;
					}
					traceImpl.getClass();
				} catch (Throwable e1) {
					((SafeRunnable) deliveryTask).onFailure(e1);
				}
				break;
			case 26:
				PeekTask peekTask = (PeekTask) this.target;
				int edgeFlags = peekTask.gravity;
				boolean isLeftEdge = edgeFlags == 3;
				DrawerLayout drawerLayout = peekTask.drawerLayout;
				final int offset = peekTask.dragger.edgeSize;
				
				View toCapture;
				int childLeft;
				if (isLeftEdge) {
					toCapture = drawerLayout.d(3);
					childLeft = (toCapture != null ? -toCapture.getWidth() : 0) + offset;
				} else {
					toCapture = drawerLayout.d(5);
					childLeft = drawerLayout.getWidth() - offset;
				}
				if (toCapture != null && (
					(isLeftEdge && toCapture.getLeft() < childLeft) ||
					(!isLeftEdge && toCapture.getLeft() > childLeft))) {
					if (drawerLayout.f(toCapture) == 0) {
						final DrawerParams lp = (DrawerParams) toCapture.getLayoutParams();
						peekTask.dragger.smoothSlideTo(toCapture, childLeft, toCapture.getTop());
						lp.peeking = true;
						drawerLayout.invalidate();

						int oppositeEdge;
						if (edgeFlags == 3) {
							oppositeEdge = 5;
						} else {
							oppositeEdge = 3;
						}
						View toClose = drawerLayout.d(oppositeEdge);
						if (toClose != null) {
							drawerLayout.b(toClose);
						}
						if (!drawerLayout.r) {
							// Cancel interaction with other views.
							long now = SystemClock.uptimeMillis();
							MotionEvent cancelEvent = MotionEvent.obtain(now, now,
								MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
							int childCount = drawerLayout.getChildCount();
							for (int i = 0; i < childCount; i++) {
								drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
							}
							cancelEvent.recycle();
							drawerLayout.r = true;
						}
					}
				}
				break;
			case 25:
				Context c = (Context) ((MediationInfo) this.target).context;
				long lastUsedTimeStampMillis = MediationInfo.getPreferences(c).getLong("app_set_id_last_used_time", -1L);
				long deleteTimeStampMillis = lastUsedTimeStampMillis != -1L
					? lastUsedTimeStampMillis + 33696000000L
					: -1L;
				if (deleteTimeStampMillis != -1L) {
					if (!(System.currentTimeMillis() > deleteTimeStampMillis)) {
						break;
					}
				} else {
					break;
				}
				String packageName;
				if (!MediationInfo.getPreferences(c).edit().remove("app_set_id").commit()) {
					packageName = String.valueOf(c.getPackageName());
					Log.e(
						"AppSet",
						packageName.length() != 0
							? "Failed to clear app set ID generated for App ".concat(packageName)
							: new String("Failed to clear app set ID generated for App "));
				}
				if (!c.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
					.edit()
					.remove("app_set_id_last_used_time")
					.commit()) {
					packageName = String.valueOf(c.getPackageName());
					Log.e(
						"AppSet",
						packageName.length() != 0
							? "Failed to clear app set ID last used time for App ".concat(packageName)
							: new String("Failed to clear app set ID last used time for App "));
				}
				break;
			case 24:
				((StateUpdater) this.target).update();
				break;
			case 23:
				ViewGroup viewGroup = ((ContainerHolder) this.target).container;
				viewGroup.focusableViewAvailable(viewGroup);
				break;
			case 22:
				((RefreshController) this.target).refresh();
				break;
			case 21:
                ToolbarController toolbarController = (ToolbarController) this.target;
				Window.Callback cb = toolbarController.windowCallback;
				Menu menu = toolbarController.getMenu();
				PanelMenu km = menu instanceof PanelMenu ? (PanelMenu) menu : null;
				if (km != null) km.suspendUpdates();
				try {
					menu.clear();
					if (!(cb.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) && cb.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu))) {
						menu.clear();
					}
				} finally {
					if (km != null) km.resumeUpdates();
				}
                break;
            case 20:
				Worker worker = (Worker) this.target;
				try {
					JobResult res = worker.doWork();
					worker.g.i(res);
				} catch (Throwable t) {
					worker.g.j(t);
				}
                break;
            case 19:
				HsdpClient hsdpClient = (HsdpClient) this.target;
				Iterator iterator = hsdpClient.overlays.values().iterator();
				while (iterator.hasNext()) {
					((Overlay) iterator.next()).close(4);
					iterator.remove();
				}
				Log.d("HsdpClientImpl", "HSDP overlays: empty");
                break;
            case 18:
				ServiceConnectionManager client = (ServiceConnectionManager) ((ConnectionCallback) this.target).manager;
				String tag = "ServiceConnMgrImpl";
				if (client.service != null) {
					if (Log.isLoggable(tag, Log.INFO)) {
						Log.i(tag, "unlinkToDeath");
					}

					IInterface iInterface = client.service;
					iInterface.getClass();
					iInterface.asBinder().unlinkToDeath(client.deathRecipient, 0);
					client.service = null;
					Log.i(tag, "notifyOnDisconnected in onServiceDisconnected()");
					client.notifyDisconnected();
				}
				client.connecting = false;
                break;
            case 17:
                MediationInfo mediationInfo = (MediationInfo) target;
                Activity activity = (Activity) mediationInfo.context;
                View panel = (View) mediationInfo.loadingView;
                if (panel != null) {
                    if (activity.isInPictureInPictureMode()) {
                        mediationInfo.handlePictureInPicture();
                    } else {
                        try {
                            WindowManager.LayoutParams loading_ui_params = (WindowManager.LayoutParams) panel.getLayoutParams();
                            if (loading_ui_params != null) {
								loading_ui_params.height = Math.min(
									activity.getResources().getDimensionPixelSize(Dimens.sdk_hsdp_loading_ui_height),
                                    (int) (com.bumptech.glide.f_2.V(activity) * 0.6f));
                                if (activity.getResources().getConfiguration().screenWidthDp > 640) {
                                    loading_ui_params.width = com.bumptech.glide.f_2.T(activity, 640);
                                } else {
                                    loading_ui_params.width = WindowManager.LayoutParams.MATCH_PARENT;
                                }
                                WindowManager windowManager = (WindowManager) mediationInfo.windowManager;
                                windowManager.updateViewLayout(panel, loading_ui_params);
                                Log.i("HsdpLoadingPanel", "updateLoadingView: updated window size.");
                            }
                        } catch (RuntimeException ex) {
                            Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", ex);
                        }
                    }
                }
                break;
            case 16:
				com.velvovik.internal.consent.d_2 delegateHolder16 = (com.velvovik.internal.consent.d_2) target;
				delegateHolder16.b = false;
				com.google.android.material.bottomsheet.BottomSheetBehavior bottomBehavior = (com.google.android.material.bottomsheet.BottomSheetBehavior) delegateHolder16.e;
				DragHelper viewDragHelper = bottomBehavior.S;
				if (viewDragHelper != null && viewDragHelper.isSettling()) {
					delegateHolder16.d(delegateHolder16.c);
				} else if (bottomBehavior.Q == 2) {
					bottomBehavior.m(delegateHolder16.c);
				}
				break;
            case 15:
				TaskSource taskSource = (TaskSource) this.target;
				dl0 delegate = taskSource.delegate;
				InitConfig2 serialQueue = (InitConfig2) delegate.d;
				SerialTask task15 = new DelegateTask(delegate);
				task15.queue = serialQueue;
				ArrayDeque arrayDeque = (ArrayDeque) serialQueue.pending;
				arrayDeque.add(task15);
				// Starts the next queued task when none is running.
				if ((SerialTask) serialQueue.active == null) {
					AsyncTask poll = (SerialTask) arrayDeque.poll();
					serialQueue.active = poll;
					if (poll != null) {
						poll.executeOnExecutor((ThreadPoolExecutor) serialQueue.executor);
					}
				}
                break;
            case 14:
				synchronized (this) {
					((BindingController) this.target).rebindPending = false;
				}

				while (BindingController.referenceQueue.poll() != null) {
				}

				BindingController binding = (BindingController) this.target;
				if (!binding.root.isAttachedToWindow()) {
					binding.root.removeOnAttachStateChangeListener(BindingController.attachListener);
					binding.root.addOnAttachStateChangeListener(BindingController.attachListener);
				} else {
					if (binding.executing) {
						binding.requestRebind();
						break;
					}

					if (binding.hasPendingBindings()) {
						binding.executing = true;
						binding.executeBindings();
						binding.executing = false;
					}
				}
                break;
            case 13:
				s0_2 task13 = (s0_2) this.target;
				task13.i.b(new ConnectionResult(4, null, null));
                break;
			case 12:
				NotificationDelegate notificationDelegate = (NotificationDelegate) this.target;
				d0_2 queue = (d0_2) notificationDelegate.connection;
                String string = queue.c.getClass().getName().concat(" disconnecting because it was signed out.");
                ((BaseApiClient) queue.c).disconnect(string);
                break;
            case 11:
				d0_2 connection = (d0_2) this.target;
				connection.a();
                break;
            case 10:
				u_2 availabilityTask = (u_2) this.target;
				AvailabilityChecker checker = availabilityTask.e;
				Context context = availabilityTask.d;
				checker.getClass();
				if (!AvailabilityState.notificationsCancelled.getAndSet(true)) {
					try {
						NotificationManager notificationService = (NotificationManager) context.getSystemService("notification");
                        if (notificationService != null) {
                            notificationService.cancel(10436);
                        }
                    } catch (SecurityException ignored) {
                        Log.d("GooglePlayServicesUtil", "Suppressing Security Exception %s in cancelAvailabilityErrorNotifications.", ignored);
                    }
                }
                break;
			case 9:
				MediaView mediaView = (MediaView) this.target;
				mediaView.removeAllViews();
				mediaView.mAdComponentViewApi = null;
				mediaView.mMediaViewApi = DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi();
				mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
				mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                break;
            case 8:
				com.velvovik.internal.consent.d_2 delegateHolder8 = (com.velvovik.internal.consent.d_2) this.target;
				delegateHolder8.b = false;
				zm_2 abstractSwipeRefreshController = (zm_2) delegateHolder8.e;
				DragHelper swipeRefreshHelper = abstractSwipeRefreshController.r;
				if (swipeRefreshHelper != null && swipeRefreshHelper.isSettling()) {
					int distance = delegateHolder8.c;
					Reference reference = abstractSwipeRefreshController.y;
					if (reference == null || reference.get() == null) {
						break;
					}
					delegateHolder8.c = distance;
					if (!delegateHolder8.b) {
						View refreshView = (View) abstractSwipeRefreshController.y.get();
						DispatchTask runnable = (DispatchTask) delegateHolder8.d;
						WeakHashMap weakHashMap = ViewRegistry.entries;
						refreshView.postOnAnimation(runnable);
						delegateHolder8.b = true;
					}
				} else if (abstractSwipeRefreshController.q == 2) {
					int distance2 = delegateHolder8.c;
					abstractSwipeRefreshController.c(distance2);
				}
                break;
			case 7:
				com.bumptech.glide.o_2 glideTarget = (com.bumptech.glide.o_2) this.target;
				glideTarget.d.c(glideTarget);
                break;
			case 6:
					((DragHelper) this.target).setState(0);
                break;
            case 5:
				AlarmNotificationActivity notificationActivity = (AlarmNotificationActivity) target;
				while (!Thread.currentThread().isInterrupted()) {
					try {
						notificationActivity.runOnUiThread(new TaskRunnable(3, notificationActivity));
						Thread.sleep(10000); // Update every 10 seconds
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} catch (Exception e) {
						CrashReporter.report(e);
					}
				}
                break;
            case 4:
				ConsentManager consentManager = (ConsentManager) this.target;
				while (true) {
					try {
						TrackedReference remove = (TrackedReference) ((ReferenceQueue<?>) consentManager.tertiary).remove();
						consentManager.release(remove);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						return;
					}
				}
			case 3:
				((WebView) this.target).destroy();
                break;
            case 2:
				androidx.viewpager.widget.m_2 viewPager = (androidx.viewpager.widget.m_2) this.target;
				viewPager.setScrollState(0);
				viewPager.populate();
                break;
            case 1:
				final b0_2 data = (b0_2) this.target;
				Object obj;
				synchronized (data.a) {
					obj = data.f;
					data.f = b0_2.k;
				}
				data.d(obj);
                break;
            case 0:
				// Watches playback progress and reports buffering start/end when the position stalls.
				lej controller = (lej) this.target;
				if (PlayerController.getPlayer(controller) != null) {
					long position = controller.qz();
					if (position > 0L && controller.wc() && PlayerController.getLastPosition(controller) != Long.MIN_VALUE) {
						try {
							if (PlayerController.getLastPosition(controller) == position) {
								if (!PlayerController.isBuffering(controller) && PlayerController.getStallTime(controller) >= 400L) {
									PlayerController.dispatchInfo(controller, 701, 800);
									PlayerController.setBuffering(controller, true);
								}
								PlayerController.setStallTime(controller,
										PlayerController.getStallTime(controller) + PlayerController.getCheckInterval(controller));
							} else {
								if (PlayerController.isBuffering(controller)) {
									PlayerController.setBufferingTime(controller,
											PlayerController.getBufferingTime(controller) + PlayerController.getStallTime(controller));
									PlayerController.dispatchInfo(controller, 702, 800);
									PlayerController.getBufferingTime(controller);
									PlayerController.recordBufferingEnd(controller);
								}
								PlayerController.setStallTime(controller, 0L);
								PlayerController.setBuffering(controller, false);
							}
						} catch (Throwable th) {
							com.bytedance.sdk.openadsdk.gow.lej.qam(th, "", "", "", 160);
							th.getMessage();
						}
					}
					if (controller.xp() > 0L) {
						if (PlayerController.getLastPosition(controller) != position) {
							PlayerController.notifyProgress(controller, position, controller.xp());
						}
						PlayerController.setLastPosition(controller, position);
					}
					if (!controller.nf()) {
						if (PlayerController.getHandler(controller) != null) {
							PlayerController.getHandler(controller).postDelayed(this, PlayerController.getCheckInterval(controller));
						}
					} else {
						PlayerController.notifyProgress(controller, controller.xp(), controller.xp());
					}
				}
				break;
            default:
				((OutboundStream) ((t70) this.target).c).flush();
        }
    }
}
