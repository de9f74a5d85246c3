/*
 * Declares the SearchActivity class, which has no fields, methods or superclass beyond Object.
 */
package com.synetia.lezhufenqi.view.base;

public class SearchActivity  {
}
