/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.synetia.lezhufenqi.view.activity;

public class PersonalInfoCertActivity {
}
