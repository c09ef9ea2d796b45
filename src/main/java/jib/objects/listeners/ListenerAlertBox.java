/*
 * Callback base for an alert dialog's three buttons and its dismissal, each doing nothing by
 * default.
 */
package jib.objects.listeners;

/**
 * The buttons and dismissal of an AlertBox; override only those that matter.
 */
public abstract class ListenerAlertBox {
	public void onPositiveButton() {
	}

	public void onNegativeButton() {
	}

	public void onNeutralButton() {
	}

	public void onDismiss() {
	}
}
