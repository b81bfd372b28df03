/*
 * Checks that HitBox.distanceSquared adds nothing for an axis where the other position falls
 * inside the box, so only the 2.3 offset counts, giving a gap of 2 and a result of 4.
 */
package club.mivira.demon.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HitBoxTest {

    @Test
    void anAxisOnWhichThePositionLiesWithinTheBoxAddsNoDistance() {
        HitBox box = new HitBox(0.0D, 0.0D);
        assertEquals(0.0D, box.distanceSquared(new HitBox(0.1D, -0.2D)));
        assertEquals(4.0D, box.distanceSquared(new HitBox(0.1D, 2.3D)), 1.0E-9D);
    }
}
