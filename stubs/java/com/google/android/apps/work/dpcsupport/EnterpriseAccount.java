/*
 * Stand-in for a class of Google's DPC support library that the tree lacks. Only
 * EnterpriseAccountSetupCallback names it, and nothing here reads its members.
 */
package com.google.android.apps.work.dpcsupport;

public class EnterpriseAccount {
}
