package leigh.mecha.io;

/**
 * This is a convenience calculator for working out on-disk alignment.
 *
 * Given a logical offset and length, it works out the first and last block
 * touched and the block-aligned physical offset and length that cover them.
 *
 * <pre>
 *     AlignmentCalculator alc = new AlignmentCalculator(4096);
 *     alc.align(offset, 4);  // replace the offset and length
 *     // in your method call to the file system or API.
 * </pre>
 */
public class AlignmentCalculator
{
    private final int blockSz;

    private int firstBlockIndex;
    private int lastBlockIndex;

    private int physicalOffset;
    private int physicalLength;

    public AlignmentCalculator(int blockSz)
    {
        this.blockSz = blockSz;
    }

    public void align(int logicalOffset, int logicalLength)
    {
        firstBlockIndex = logicalOffset / blockSz;
        lastBlockIndex = (logicalOffset + logicalLength - 1) / blockSz;
        physicalOffset = firstBlockIndex * blockSz;
        physicalLength = (lastBlockIndex + 1) * blockSz - firstBlockIndex * blockSz;
    }

    public int getBlockSz()
    {
        return blockSz;
    }

    public int getFirstBlockIndex()
    {
        return firstBlockIndex;
    }

    public int getLastBlockIndex()
    {
        return lastBlockIndex;
    }

    public int getPhysicalOffset()
    {
        return physicalOffset;
    }

    public int getPhysicalLength()
    {
        return physicalLength;
    }

    @Override
    public String toString()
    {
        return "AlignmentCalculator{" +
                "blockSz=" + blockSz +
                ", firstBlockIndex=" + firstBlockIndex +
                ", lastBlockIndex=" + lastBlockIndex +
                ", physicalOffset=" + physicalOffset +
                ", physicalLength=" + physicalLength +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) { return true; }
        if ((o == null) || (getClass() != o.getClass())) { return false; }

        AlignmentCalculator that = (AlignmentCalculator) o;

        if (blockSz != that.blockSz) { return false; }
        if (firstBlockIndex != that.firstBlockIndex) { return false; }
        if (lastBlockIndex != that.lastBlockIndex) { return false; }
        if (physicalOffset != that.physicalOffset) { return false; }
        return physicalLength == that.physicalLength;
    }

    @Override
    public int hashCode()
    {
        int result = blockSz;
        result = (31 * result) + firstBlockIndex;
        result = (31 * result) + lastBlockIndex;
        result = (31 * result) + physicalOffset;
        result = (31 * result) + physicalLength;
        return result;
    }
}
