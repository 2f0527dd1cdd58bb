/*
 * Requests focus on a dialog action button when run; both switch branches call requestFocus, so
 * kind does not change the behaviour.
 */
package app.dialog;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;

public final class FocusRunnable implements Runnable
{
  public final int kind;
  public final DialogActionButton button;

  public FocusRunnable (DialogActionButton button, int kind) {
    this.kind = kind;
    this.button = button;
  }

  @Override
  public final void run () {
    switch (kind) {
      case 0: {
        button.requestFocus();
        break;
      }
      default: {
        button.requestFocus();
        break;
      }
    }
  }
}
