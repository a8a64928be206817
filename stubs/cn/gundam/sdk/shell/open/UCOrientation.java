// Stand-in for the channel game SDK's screen orientations.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
	PORTRAIT
}
