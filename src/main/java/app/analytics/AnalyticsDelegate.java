/*
 * Adapts a zzee instance to the zziq interface by passing each interface call straight to one zzee
 * method, with the same arguments, and returning its result unchanged. It keeps no state besides
 * the wrapped instance and adds no checks or null handling, so every result, failure or threading
 * rule comes from zzee. The method names do not line up (zzg calls zzh, zzh calls zzl, zzu calls
 * zzB), so check each mapping one method at a time when either type changes.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzhl;
import com.google.android.gms.measurement.internal.zziq;

import java.util.List;
import java.util.Map;

public final class AnalyticsDelegate implements zziq {

  /**
   * Set once in the constructor without a null check, so a null here only fails at the first
   * forwarded call.
   */
  public final zzee delegate;

  public AnalyticsDelegate(zzee delegate) {
    this.delegate = delegate;
  }

  @Override
  public final int zza(String string) {
    return this.delegate.zza(string);
  }

  @Override
  public final long zzb() {
    return this.delegate.zzb();
  }

  @Override
  @Nullable
  public final Object zzg(int n) {
    return this.delegate.zzh(n);
  }

  @Override
  @Nullable
  public final String zzh() {
    return this.delegate.zzl();
  }

  @Override
  @Nullable
  public final String zzi() {
    return this.delegate.zzm();
  }

  @Override
  @Nullable
  public final String zzj() {
    return this.delegate.zzn();
  }

  @Override
  @Nullable
  public final String zzk() {
    return this.delegate.zzo();
  }

  /**
   * Returns a raw List from zzp, so callers get no element type at compile time.
   */
  @Override
  public final List zzm(@Nullable String string, @Nullable String string2) {
    return this.delegate.zzp(string, string2);
  }

  @Override
  public final Map zzo(@Nullable String string, @Nullable String string2, boolean bl) {
    return this.delegate.zzq(string, string2, bl);
  }

  @Override
  public final void zzp(String string) {
    this.delegate.zzu(string);
  }

  @Override
  public final void zzq(String string, @Nullable String string2, @Nullable Bundle bundle) {
    this.delegate.zzv(string, string2, bundle);
  }

  @Override
  public final void zzr(String string) {
    this.delegate.zzw(string);
  }

  @Override
  public final void zzs(String string, String string2, Bundle bundle) {
    this.delegate.zzy(string, string2, bundle);
  }

  @Override
  public final void zzt(String string, String string2, Bundle bundle, long l) {
    this.delegate.zzz(string, string2, bundle, l);
  }

  /**
   * zzu and zzx both take a zzhl but go to different targets, zzB and zzO, so the two must not be
   * swapped.
   */
  @Override
  public final void zzu(zzhl zzhl) {
    this.delegate.zzB(zzhl);
  }

  @Override
  public final void zzv(Bundle bundle) {
    this.delegate.zzD(bundle);
  }

  @Override
  public final void zzw(zzhk zzhk) {
    this.delegate.zzJ(zzhk);
  }

  @Override
  public final void zzx(zzhl zzhl) {
    this.delegate.zzO(zzhl);
  }
}
