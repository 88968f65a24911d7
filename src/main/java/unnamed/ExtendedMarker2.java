package unnamed;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\bf\u0018\u00002\u00020\u0001\u00a8\u0006\u0002"}, d2 = {"Lz00;", "La10;", "kotlin-stdlib"}, k = 1, mv = {1, 4, 0})
public abstract interface ExtendedMarker2 extends kotlin.jvm.internal.markers.KMappedMarker {
}
