// Stand-in for the channel game SDK's event receiver: a subclass's @Subscribe methods get the
// SDK's answers.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
