package net.cylavo.app.user;

/**
 * EventBus event: the virtual network stopped, so the screens that show device servers reload them.
 */
public class RefreshEnServerEvent {
}
