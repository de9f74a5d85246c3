/*
 * Carries one bank card record, exposed as the public field myBankCard.
 */
package com.synetia.lezhufenqi.Event;

import com.synetia.lezhufenqi.bean.BankCardBean;

public class BankCardDetailEvent {
    public BankCardBean.BankCardData.BankCard myBankCard;

    public BankCardDetailEvent(BankCardBean.BankCardData.BankCard card) {
        myBankCard = card;
    }
}
