/*
 * Package-private class with no members and no behaviour of its own.
 */
package com.elvelor.sbg.sharewifipassword.view;

class EmptyHolder {
}
