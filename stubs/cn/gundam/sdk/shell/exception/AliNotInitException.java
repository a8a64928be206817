// Stand-in for the channel game SDK's exception for a call made before init.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
