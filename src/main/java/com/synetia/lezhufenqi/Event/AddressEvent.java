/*
 * Carries one address record in a public field set once by the constructor.
 */
package com.synetia.lezhufenqi.Event;

import com.synetia.lezhufenqi.bean.AddressBean;

public class AddressEvent {
    public AddressBean.AddressData.Address address;

    public AddressEvent(AddressBean.AddressData.Address address) {
        this.address = address;
    }
}
