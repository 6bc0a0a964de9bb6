// Stand-in for the CSJ ad SDK (com.bykv.vk.openvk), which is not served: an ad request.
package com.bykv.vk.openvk;

public class VfSlot {
    private final String codeId;

    private VfSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        // The remaining options only shape a filled ad, and this stand-in fills none.
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public VfSlot build() {
            return new VfSlot(codeId);
        }
    }
}
