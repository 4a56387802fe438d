package app.streaming;

import static androidx.media3.common.util.Assertions.checkArgument;
import static androidx.media3.common.util.Assertions.checkNotNull;
import static androidx.media3.common.util.Util.ceilDivide;

import androidx.media3.exoplayer.upstream.Allocation;
import androidx.media3.exoplayer.upstream.Allocator;

import java.util.Arrays;

/** Default {@link Allocator} that allocates data from a heap. */
public final class DefaultAllocator implements Allocator {

  private static final int ALLOCATION_POOL_PADDING_SIZE = 100;

  private final boolean trimOnReset;
  private final byte[] initialAllocationBlock;
  private final int individualAllocationSize;

  private int targetBufferSize;
  private int allocatedCount;
  private int availableCount;
  private Allocation[] availableAllocations;

  public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    this(trimOnReset, individualAllocationSize, /* initialAllocationCount= */ 0);
  }

  /** @param individualAllocationSize The length of each individual {@link Allocation}, in bytes. */
  public DefaultAllocator(
      boolean trimOnReset, int individualAllocationSize, int initialAllocationCount) {
    checkArgument(individualAllocationSize > 0);
    checkArgument(initialAllocationCount >= 0);
    this.trimOnReset = trimOnReset;
    this.individualAllocationSize = individualAllocationSize;
    availableCount = initialAllocationCount;
    // The rule availableCount + allocatedCount <= availableAllocations.length holds throughout, so
    // release never writes past the end of the array. Padding lets 100 extra allocations be
    // returned before the array must grow.
    availableAllocations = new Allocation[initialAllocationCount + ALLOCATION_POOL_PADDING_SIZE];
    if (initialAllocationCount > 0) {
      // One contiguous block backs all initial allocations. With a size of 64, allocation 3 starts
      // at offset 192.
      initialAllocationBlock = new byte[initialAllocationCount * individualAllocationSize];
      for (int i = 0; i < initialAllocationCount; i++) {
        int initialAllocationBlockOffset = i * individualAllocationSize;
        availableAllocations[i] =
            new Allocation(initialAllocationBlock, initialAllocationBlockOffset);
      }
    } else {
      initialAllocationBlock = null;
    }
  }

  @Override
  public synchronized Allocation allocate() {
    allocatedCount++;
    Allocation allocation;
    if (availableCount > 0) {
      // Pops from the top of the pool, so the most recently released allocation is reused first.
      allocation = checkNotNull(availableAllocations[--availableCount]);
      availableAllocations[availableCount] = null;
    } else {
      allocation = new Allocation(new byte[individualAllocationSize], 0);
      // The array doubles only when the outstanding count exceeds its length, which keeps the rule
      // above.
      if (allocatedCount > availableAllocations.length) {
        // Grow the pool so every outstanding allocation can be returned to it.
        availableAllocations =
            Arrays.copyOf(availableAllocations, availableAllocations.length * 2);
      }
    }
    return allocation;
  }

  @Override
  public synchronized void release(AllocationNode allocationNode) {
    // Returns every allocation in the chain and counts each node once.
    for (; allocationNode != null; allocationNode = allocationNode.next()) {
      availableAllocations[availableCount++] = allocationNode.getAllocation();
      allocatedCount--;
    }
    // Wakes any thread waiting on this allocator's monitor.
    notifyAll();
  }

  @Override
  public synchronized void release(Allocation allocation) {
    availableAllocations[availableCount++] = allocation;
    allocatedCount--;
    notifyAll();
  }

  @Override
  public int getIndividualAllocationLength() {
    return individualAllocationSize;
  }

  public synchronized int getTotalBytesAllocated() {
    // For example, 3 outstanding allocations of 65536 bytes give 196608.
    return allocatedCount * individualAllocationSize;
  }

  public synchronized void reset() {
    if (trimOnReset) {
      setTargetBufferSize(0);
    }
  }

  public synchronized void setTargetBufferSize(int targetBufferSize) {
    // Only a reduction triggers a trim. Raising the target frees and allocates nothing.
    boolean targetBufferSizeReduced = targetBufferSize < this.targetBufferSize;
    this.targetBufferSize = targetBufferSize;
    if (targetBufferSizeReduced) {
      trim();
    }
  }

  @Override
  public synchronized void trim() {
    // With a target of 1000 bytes, a size of 256 and 1 outstanding allocation, ceil(1000 / 256) =
    // 4, so 3 available allocations are kept. A negative result is clamped to 0.
    int targetAllocationCount =
        ceilDivide(targetBufferSize, individualAllocationSize) - allocatedCount;
    int targetAvailableCount = Math.max(0, targetAllocationCount);
    if (targetAvailableCount >= availableCount) {
      // We're already at or below the target.
      return;
    }

    if (initialAllocationBlock != null) {
      // Allocations backed by the initialAllocationBlock can't be freed, so move them to the
      // front of the available allocations and the others to the back.
      int head = targetAvailableCount;
      head = 0; // Current head of available allocations.
      int tail = availableCount - 1; // Current tail of available allocations.
      // Two-pointer partition. When the loop ends, head equals the number of block-backed
      // allocations, and they all sit before it.
      while (head <= tail) {
        Allocation headAllocation = checkNotNull(availableAllocations[head]);
        if (headAllocation.data == initialAllocationBlock) {
          head++;
        } else {
          Allocation tailAllocation = checkNotNull(availableAllocations[tail]);
          if (tailAllocation.data != initialAllocationBlock) {
            tail--;
          } else {
            availableAllocations[head++] = tailAllocation;
            availableAllocations[tail--] = headAllocation;
          }
        }
      }

      // Everything before head is backed by the initialAllocationBlock and has to stay.
      targetAvailableCount = Math.max(targetAvailableCount, head);
      if (targetAvailableCount >= availableCount) {
        // The tail of the availableAllocations only contains allocations backed by the
        // initialAllocationBlock, so we can't trim it. Return.
        return;
      }
    }

    // Clears the dropped slots so the pool holds no references to them. Block-backed allocations
    // are never among them.
    Arrays.fill(availableAllocations, targetAvailableCount, availableCount, null);
    availableCount = targetAvailableCount;
  }
}
