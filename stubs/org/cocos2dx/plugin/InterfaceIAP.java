// Stand-in for the engine plug-in framework's payment interface: the method IAPWDJ implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceIAP {
	public void payForProduct(Hashtable<String, String> info);
}
