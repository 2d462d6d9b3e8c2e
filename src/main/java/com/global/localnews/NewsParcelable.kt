/*
 * Abstract base class that lets subclasses implement Android Parcelable without adding any
 * members.
 */
package com.global.localnews

import android.os.Parcelable

abstract class NewsParcelable : Parcelable
